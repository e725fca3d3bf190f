/*
 * Lets the user choose one of ten bundled asset images as a wallpaper: a horizontal list shows
 * thumbnails, tapping one loads it into a large preview and records it as selectedUrl, and the
 * select button saves that path to the app_pref preferences before leaving. The preview starts
 * from the previously saved path, or from the first image if none is stored. Select, cancel and
 * the toolbar home arrow all leave through onBackPressed.
 */
package com.bravovan.screenlock.pinlock.lock.shutterlock;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class WallpaperSelectionActivity extends AppCompatActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.rv_wallpapers)
    RecyclerView rvWallpapers;

    @Bind(R.id.iv_preview)
    ImageView preview;

    String[] wallpapers = {
            "wallpaper/wallpaper_1.jpg",
            "wallpaper/wallpaper_2.jpg",
            "wallpaper/wallpaper_3.jpg",
            "wallpaper/wallpaper_4.jpg",
            "wallpaper/wallpaper_5.jpg",
            "wallpaper/wallpaper_6.jpg",
            "wallpaper/wallpaper_7.jpg",
            "wallpaper/wallpaper_8.jpg",
            "wallpaper/wallpaper_9.jpg",
            "wallpaper/wallpaper_10.jpg",
    };
    private SharedPreferences prefs;
    /**
     * Asset path now shown in the preview; this, not any highlighted row, is what select saves.
     */
    String selectedUrl;

    @OnClick({R.id.ll_select_wallpaper, R.id.ll_cancel})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ll_select_wallpaper:
                // Both keys go through one editor, and apply() writes them in the background so
                // the activity can close without waiting for disk.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("wallpaper_select_from", 0);
                editor.putString("selected_wallpaper_url", selectedUrl);
                editor.apply();
                onBackPressed();
                break;
            case R.id.ll_cancel:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_selection);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        WallpaperAdapter adapter = new WallpaperAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvWallpapers.setLayoutManager(manager);
        rvWallpapers.setAdapter(adapter);
        prefs = getSharedPreferences("app_pref", MODE_PRIVATE);
        // The fallback also gives selectedUrl its first value, so pressing select before any tap
        // saves the current preview.
        loadPreview(prefs.getString("selected_wallpaper_url", wallpapers[0]));
    }

    @Override
    public void onBackPressed() {
        // Gives the ad library its back-press hook before the activity finishes.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    private void loadPreview(String url){
        selectedUrl = url;
        Picasso.with(this).load("file:///android_asset/" + url).into(preview);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Scales by xdpi over the 160 baseline: on a screen with xdpi 320, 60 dp becomes round(60 × 2)
     * = 120 px.
     */
    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().xdpi;
        return Math.round(dp * (density / DisplayMetrics.DENSITY_DEFAULT));
    }

    public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder>{

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            return new ViewHolder(getLayoutInflater().inflate(R.layout.layout_wallpaper, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The row keeps its own asset path so a tap can preview it without asking the adapter
            // for a position.
            holder.url = wallpapers[position];
            // Thumbnails are resized to 60 × 120 dp and center-cropped, so list rows decode small
            // bitmaps while the preview gets the full image.
            Picasso.with(WallpaperSelectionActivity.this).load("file:///android_asset/" + wallpapers[position])
                    .resize(dpToPx(60), dpToPx(120)).centerCrop().into(holder.ivWallpaper);
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            String url;

            @Bind(R.id.iv_wallpaper)
            ImageView ivWallpaper;

            @OnClick(R.id.iv_wallpaper)
            void onClick(View view){
                loadPreview(url);
            }

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        @Override
        public int getItemCount() {
            // Row count follows the array, so a new path plus its asset file is enough to show
            // another thumbnail.
            return wallpapers.length;
        }
    }
}
