/*
 * Adapter for a paging grid of InstagramModel posts, backed by the items list it inherits from
 * PagingBaseAdapter. Each cell shows the post image and marks video posts with an overlay icon.
 */
package com.dorraRia.Instagram;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorraRia.Afip.R;
import com.dorraRia.Util.ResizableImageView;
import com.paging.gridview.PagingBaseAdapter;

import java.util.List;

public class InstagramAdapter extends PagingBaseAdapter<InstagramModel>{

	@Override
    public int getCount() {
            return items.size();
    }


    @Override
    public InstagramModel getItem(int position) {
    	return items.get(position);
    }
    
    public List<InstagramModel> getItems() {
    	return items;
    }
    
    @Override
    public long getItemId(int position) {
            // Every row reports id 0, so item ids cannot tell posts apart.
            return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            InstagramModel post = getItem(position);
            View view = null;

            // A recycled cell is reused, so both the image and the video icon's visibility are
            // reset for every position.
            if (convertView != null)   {
                    view = convertView;
            } else {
                    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                    view = inflater.inflate(R.layout.cell_instagramgrid, null);
            }
            
            
            ResizableImageView image = (ResizableImageView) view.findViewById(R.id.image);
            image.loadUrl(post.getImage());
            
            ImageView video = (ImageView) view.findViewById(R.id.video);
            
            String video_url = post.getVideo();
            // A null or empty video URL hides the icon with INVISIBLE, which keeps its space in
            // the cell.
            if(video_url == null || video_url.equals("")){
            	video.setVisibility(View.INVISIBLE);
            }
            else{
            	video.setVisibility(View.VISIBLE);
            }
            
			return view;
    }
	
}
