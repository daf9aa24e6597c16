// Stand-in for the paging grid library (not served): asks for more items when its end shows.
package com.paging.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

import java.util.List;

public class PagingGridView extends GridView {

    public interface Pagingable {
        void onLoadMoreItems();
    }

    private boolean isLoading;
    private boolean hasMoreItems;
    private Pagingable pagingableListener;

    public PagingGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (first + visible >= total) {
                    pedirMas();
                }
            }
        });
    }

    public void setHasMoreItems(boolean hasMoreItems) {
        this.hasMoreItems = hasMoreItems;
        post(new Runnable() {
            @Override
            public void run() {
                pedirMas();
            }
        });
    }

    public void setPagingableListener(Pagingable pagingableListener) {
        this.pagingableListener = pagingableListener;
        setHasMoreItems(hasMoreItems);
    }

    @SuppressWarnings("unchecked")
    public void onFinishLoading(boolean hasMoreItems, List<?> newItems) {
        isLoading = false;
        if (getAdapter() instanceof PagingBaseAdapter) {
            ((PagingBaseAdapter<Object>) getAdapter()).addMoreItems((List<Object>) newItems);
        }
        setHasMoreItems(hasMoreItems);
    }

    /** Asks for the next page while more items are marked and the end of the list shows. */
    private void pedirMas() {
        if (isLoading || !hasMoreItems || pagingableListener == null || getAdapter() == null) {
            return;
        }
        int total = getAdapter().getCount();
        if (total == 0 || getChildCount() == 0 || getLastVisiblePosition() >= total - 1) {
            isLoading = true;
            pagingableListener.onLoadMoreItems();
        }
    }
}
