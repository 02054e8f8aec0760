/*
 * View contract for a paged list with footer data: append, replace, clear, refresh indicator, a
 * recommendation list, and error checks.
 */
package lover.heart.date.sweet.sweetdate.meet.recommend;

import com.example.config.base.BaseView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

public interface RecommendListView extends BaseView {
    void updateList(ArrayList mList, ArrayList footerData);

    void replaceList(ArrayList mList, Boolean isEmptyFilter, ArrayList footerData);

    void clearList();

    void hideRefresh();

    void showRefresh();

    CompositeDisposable getmCompositeDisposable();

    void showRecList (ArrayList recLists);

    void checkError();
}
