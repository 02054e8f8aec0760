/*
 * View contract for a fragment list with update, replace, clear, refresh and error checks.
 */
package lover.heart.date.sweet.sweetdate.meet.recommend;

import com.example.config.base.BaseView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public interface RecommendView extends BaseView {
    void updateList(List mFragmentList);

    void replaceList(List mFragmentList);

    void clearData();

    void hideRefresh();

    void showRefresh();

    CompositeDisposable getmCompositeDisposable();

    void checkError();
}
