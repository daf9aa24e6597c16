/*
 * Full-screen, swipeable viewer of an album's photos. It opens on the position passed as "id",
 * styled from the same extras and preferences as the grid. One PhotoView per photo is built up
 * front, and each is filled through the Universal Image Loader singleton, which
 * initializeImageLoader configures on first use. The share button loads the current page's photo,
 * inserts it into MediaStore and offers a send chooser. onStart and onStop write the same "active"
 * flag as the grid screen.
 */
package com.dorraRia.FotosBackend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.Afip.R;
import com.dorraRia.Util.ResizableImageView;
import com.dorraRia.Zoom.PhotoView;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageViewPager extends Activity {
	/**
	 * Static so that the static initializeImageLoader can reach a context; it is set in onCreate
	 * before the loader can be initialized.
	 */
	static Context contex;
	String[] fotos;
	DisplayImageOptions options;
	int position;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application context is stored rather than the activity, so the static field does not
		// hold on to this screen.
		contex = getApplicationContext();
		setContentView(R.layout.fotos_image_pager);


		ComplexPreferences mPrefs = ComplexPreferences.getComplexPreferences(this, "configItems", MODE_PRIVATE);
		//FONDO PANTALLA//
		final String fondoPantalla = (String) getIntent().getSerializableExtra("fondo_pantalla");
		//COLOR TEXTO BOTON//
		final String colorLetra = (String) getIntent().getSerializableExtra("color_letra");


		ResizableImageView imagenFondo = (ResizableImageView)findViewById(R.id.fondo_pantalla);
		imagenFondo.loadUrl("file://"+ getDir(getResources().getString(R.string.folder), MODE_PRIVATE)+fondoPantalla);


		//COLOR DE LA BARRA SUPERIOR//
		RelativeLayout colorBarra = (RelativeLayout)findViewById(R.id.color_barra);
		colorBarra.setBackgroundColor(Color.parseColor("#"+mPrefs.getString("color_barra")));


		//IMAGEN DEL BOTON ATRAS//
		final String imagen_boton_atras = mPrefs.getString("imagen_boton_atras");
		//BACK BUTTON
		ResizableImageView back = (ResizableImageView)findViewById(R.id.facebook_back);
		if(imagen_boton_atras.equals("")){
			back.setBackgroundResource(R.mipmap.backs);
		}
		else {
			back.loadUrl("file://"+ getDir(getResources().getString(R.string.folder), MODE_PRIVATE)+imagen_boton_atras);
		}
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageViewPager.this.finish();
			}
		});


		TextView yt_titulo = (TextView)findViewById(R.id.youtube_titulo);
		yt_titulo.setText("Fotos");
		yt_titulo.setTextColor(Color.parseColor("#"+colorLetra));


		Intent intent = getIntent();
		// "id" is the tapped grid position; getInt gives 0 when it is missing.
		position = intent.getExtras().getInt("id");
		fotos = intent.getExtras().getStringArray("fotos");
		// The adapter is used here only for its count; the pager gets its own views.
		ImageAdapter imageAdapter = new ImageAdapter(this, fotos);
		List<ImageView> images = new ArrayList<ImageView>();
		// All pages are built up front: an album of 30 photos creates 30 PhotoViews and queues 30
		// loads when the screen opens.
		for (int i = 0; i < imageAdapter.getCount(); i++) {
			PhotoView imageView = new PhotoView(this);

			ImageLoader imageLoader = ImageLoader.getInstance();
			// The singleton is configured once per process; later screens reuse that
			// configuration.
			if (!imageLoader.isInited()) {
				initializeImageLoader(imageLoader);
			}
			imageLoader.displayImage(fotos[i], imageView);
			// CENTER shows the bitmap at its own size, without scaling.
			imageView.setScaleType(ImageView.ScaleType.CENTER);
			images.add(imageView);

		}

		// Views are added in photo order, so page index equals the fotos index used by the share
		// button.
		ImagePagerAdapter pageradapter = new ImagePagerAdapter(images);
		final ViewPager viewpager = (ViewPager) findViewById(R.id.pager);
		viewpager.setAdapter(pageradapter);
		viewpager.setCurrentItem(position);

		ImageView shareButton = (ImageView) findViewById(R.id.shareButton);
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The current page's image is loaded synchronously on the UI thread and scaled to
				// fit 640x480. It is then put into MediaStore so other apps get a content URI they
				// can read. An image that can't be loaded or stored shares nothing.
				ImageSize targetSize = new ImageSize(640, 480); // result Bitmap will be fit to this size
				Bitmap bmp = ImageLoader.getInstance().loadImageSync(fotos[viewpager.getCurrentItem()], targetSize, options);
				if (bmp == null) {
					return;
				}


				// Creates a Bitmap with the same dimensions.
				Bitmap bmOverlay = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				bmOverlay.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

				// insertImage returns the new entry's URI string, or null on failure. Each tap
				// adds another gallery entry titled "Title".
				String path = MediaStore.Images.Media.insertImage(getContentResolver(), bmp, "Title", null);
				if (path == null) {
					return;
				}

				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
				startActivity(Intent.createChooser(share, "Share via"));
			}


		});


	}

	/**
	 * Builds the loader from the static context. It uses 5 download threads just below normal
	 * priority, served in FIFO order, and a 2 MB LRU memory cache that keeps one size per image.
	 * Downloads also go to an unlimited disk cache in the app's cache directory. The default
	 * display options cache in memory and on disk, decode as ARGB_8888, reset the view before
	 * loading and fade in over 500 ms. Callers check isInited first so it runs once.
	 */
	public static void initializeImageLoader(ImageLoader imageLoader) {

		File cacheDir = StorageUtils.getCacheDirectory(contex);
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new FadeInBitmapDisplayer(500))
				.resetViewBeforeLoading(true).build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				contex)
				.threadPoolSize(5)
				.threadPriority(Thread.NORM_PRIORITY - 1)
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.imageDownloader(new BaseImageDownloader(contex))
				.defaultDisplayImageOptions(defaultOptions).build();


		imageLoader.init(config);
	}

	@Override
	protected void onStart(){
		super.onStart();

		// Same flag and file as the grid screen, so either screen being in front marks the app
		// active.
		SharedPreferences sp = this.getSharedPreferences("estado_app", MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean("active", true);
		ed.commit();

	}

	@Override
	protected void onStop(){
		super.onStop();
		SharedPreferences sp = this.getSharedPreferences("estado_app", MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean("active", false);
		ed.commit();
	}

}
