// Stand-in for the paging grid library (not served): asks for more items when its end shows.
package com.paging.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.paging.listview.Paginador;
import com.paging.listview.PagingListView;

import java.util.List;

public class PagingGridView extends GridView {

    public interface Pagingable extends PagingListView.Pagingable {
    }

    private final Paginador paginador = new Paginador(this);

    public PagingGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
