// Stand-in for the paging grid library (not served): the same adapter as the paging list's.
package com.paging.gridview;

public abstract class PagingBaseAdapter<T> extends com.paging.listview.PagingBaseAdapter<T> {
}
