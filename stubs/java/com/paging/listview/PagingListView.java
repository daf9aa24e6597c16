// Stand-in for the paging list library (not served): asks for more items when its end shows.
package com.paging.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.List;

/**
 * Shows no loading footer, unlike the library's list, which shows one while more items remain.
 */
public class PagingListView extends ListView {

    public interface Pagingable {
        void onLoadMoreItems();
    }

    private final Paginador paginador = new Paginador(this);

    public PagingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isLoading() {
        return paginador.isLoading();
    }

    public void setHasMoreItems(boolean hasMoreItems) {
        paginador.setHasMoreItems(hasMoreItems);
    }

    public void setPagingableListener(Pagingable pagingableListener) {
        paginador.setPagingableListener(pagingableListener);
    }

    public void onFinishLoading(boolean hasMoreItems, List<?> newItems) {
        paginador.onFinishLoading(hasMoreItems, newItems);
    }
}
