// Stand-in for the paging list library (not served): the paging that its ListView and GridView share.
package com.paging.listview;

import android.widget.AbsListView;

import java.util.List;

public class Paginador {

    private final AbsListView vista;
    private boolean isLoading;
    private boolean hasMoreItems;
    private PagingListView.Pagingable pagingableListener;

    public Paginador(AbsListView vista) {
        this.vista = vista;
        vista.setOnScrollListener(new AbsListView.OnScrollListener() {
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

    public boolean isLoading() {
        return isLoading;
    }

    public void setHasMoreItems(boolean hasMoreItems) {
        this.hasMoreItems = hasMoreItems;
        vista.post(new Runnable() {
            @Override
            public void run() {
                pedirMas();
            }
        });
    }

    public void setPagingableListener(PagingListView.Pagingable pagingableListener) {
        this.pagingableListener = pagingableListener;
        setHasMoreItems(hasMoreItems);
    }

    /** Ends the load, appends the items to a PagingBaseAdapter and asks again if more are marked. */
    @SuppressWarnings("unchecked")
    public void onFinishLoading(boolean hasMoreItems, List<?> newItems) {
        isLoading = false;
        if (vista.getAdapter() instanceof PagingBaseAdapter) {
            ((PagingBaseAdapter<Object>) vista.getAdapter()).addMoreItems((List<Object>) newItems);
        }
        setHasMoreItems(hasMoreItems);
    }

    /** Asks for the next page while more items are marked and the end of the list shows. */
    private void pedirMas() {
        if (isLoading || !hasMoreItems || pagingableListener == null || vista.getAdapter() == null) {
            return;
        }
        int total = vista.getAdapter().getCount();
        if (total == 0 || vista.getChildCount() == 0 || vista.getLastVisiblePosition() >= total - 1) {
            isLoading = true;
            pagingableListener.onLoadMoreItems();
        }
    }
}
