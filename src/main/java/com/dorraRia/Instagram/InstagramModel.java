/*
 * Holds one post read from a JSON object: standard-resolution image URL, caption text as the title
 * and standard-resolution video URL. Description, channel title, playlist id and next_url are
 * never set here, so their getters return null.
 */
package com.dorraRia.Instagram;

import org.json.JSONException;
import org.json.JSONObject;

public class InstagramModel {
	private String image;
	private String description;
	private String title;
	private String channelTitle;
	private String playListId;
	private String next_url;
	private String video;
	
	
	public String getVideo() {
		return video;
	}


	/**
	 * The image path is required; a missing "images" or "standard_resolution" makes parse throw
	 * JSONException.
	 */
	public void parse(JSONObject obj) throws JSONException {
		this.image = obj.getJSONObject("images").getJSONObject("standard_resolution").getString("url");
	    if(obj.has("caption")){
			// A caption that is JSON null reads as the text "null", so title is left unset and
			// stays null on a new model.
			if(!obj.getString("caption").equals("null")){
				this.title = obj.getJSONObject("caption").getString("text");
			}
	    }
		else{
			this.title = "";
		}
		if(obj.has("videos")){
			if(!obj.getString("videos").equals("null")){
				JSONObject videos = obj.getJSONObject("videos");
				// A "videos" object without "standard_resolution" leaves video null, and the
				// adapter treats null like an empty string.
				if(videos.has("standard_resolution")){
					this.video = videos.getJSONObject("standard_resolution").getString("url");
				}				
			}
		}
		else{
			this.video = "";
		}
		
	}	
	
	
	public String getNext_url() {
		return next_url;
	}

	public String getPlayListId() {
		return playListId;
	}
	
	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}
	
	public String getImage() {
		return image;
	}
	
	public String getChannelTitle(){
		return channelTitle;
	}
}
