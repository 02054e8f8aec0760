/*
 * Callback for a request's start and end, its count, and the loaded tag map keyed by string.
 */
package lover.heart.date.sweet.sweetdate.meet.recommend;

import com.example.config.model.TagList;

import java.util.Map;

public interface RecommendDataCallback {
    void onRequestStart();
    void onRequestEnd();
    int getRequestCount();
    void onDataLoaded(Map<String, TagList> data);
}
