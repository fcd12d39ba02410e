/*
 * Lets the user pick one of eight colors, then commits the wallpaper choice that was staged under
 * temporary preference keys. Each click opens an editor on the "vibrate" preferences. A swatch tap
 * calls selectColor, the finish button calls finishDesign, and back returns to
 * WallpaperDesignActivity. The editor is committed at the end of every click, so a color is saved
 * as soon as it is tapped. onCreate fills swatches after view injection, and selectColor needs
 * that array to clear the other marks.
 */
package com.lormetra.regimenlock;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.design)
public class DesignActivity extends BaseActivity {

    @ViewInject(R.id.white)
    private ImageView whiteSwatch;
    @ViewInject(R.id.black)
    private ImageView blackSwatch;
    @ViewInject(R.id.blue)
    private ImageView blueSwatch;
    @ViewInject(R.id.orange)
    private ImageView orangeSwatch;
    @ViewInject(R.id.wine)
    private ImageView wineSwatch;
    @ViewInject(R.id.green)
    private ImageView greenSwatch;
    @ViewInject(R.id.yellow)
    private ImageView yellowSwatch;
    @ViewInject(R.id.purple)
    private ImageView purpleSwatch;

    public static DesignActivity instance = null;

    private ImageView[] swatches;

    public void openWallpaperDesign(Intent intent) {
        intent.setClass(DesignActivity.this, WallpaperDesignActivity.class);
        startActivity(intent);
        // The registration is removed before finish, in addition to the one in onDestroy.
        removeActivity(DesignActivity.this);
        finish();
    }

    public void finishDesign(Intent intent, SharedPreferences sharedPreferences, SharedPreferences.Editor editor) {
        // The default "0" applies when nothing is staged. A non-numeric stored value makes
        // parseInt throw NumberFormatException.
        int sysId = Integer.parseInt(sharedPreferences.getString(
                "wallpaperTemp", "0"));
        // For example, a wallpaperTemp of "3" becomes wallpaper "3", and bitmapWallpaper and
        // wallpaperTemp are removed. Zero or a negative value falls through to the
        // custom-wallpaper check.
        if (sysId > 0) {
            editor.putString("wallpaper", String.valueOf(sysId));
            editor.remove("bitmapWallpaper");
            editor.remove("wallpaperTemp");
        } else {
            String customWallpaper = sharedPreferences.getString(
                    "bitmapWallpaperTemp", "1");
            // A bitmapWallpaperTemp of "1", which is also its default when absent, means no custom
            // image is staged, so wallpaper is set to "1". Any other value is stored as
            // bitmapWallpaper and wallpaper is removed.
            if ("1".equals(customWallpaper)) {
                editor.putString("wallpaper", "1");
                editor.remove("bitmapWallpaper");
                editor.remove("wallpaperTemp");
            } else {
                editor.putString("bitmapWallpaper", customWallpaper);
                editor.remove("wallpaper");
            }
        }
        // Committed before SetupActivity starts. The commit that click makes afterwards then finds
        // nothing pending from this method.
        editor.commit();
        intent.setClass(DesignActivity.this, SetupActivity.class);
        startActivity(intent);
        removeActivity(DesignActivity.this);
        finish();
    }

    public void selectColor(Editor editor, ImageView swatch, String color) {
        swatch.setImageResource(R.drawable.selected01);
        // Swatches are compared by reference, so only the tapped view keeps the selected image,
        // and the other seven are reset to the alpha image.
        for (ImageView item : swatches)
            if (item != swatch) {
                item.setImageResource(R.drawable.alpha);
            }
        editor.putString("color", color);
        // The toast appears before the value is committed, which happens at the end of click.
        Toast.makeText(DesignActivity.this, getString(R.string.setupSuccess), Toast.LENGTH_SHORT).show();
    }

    @OnClick({ R.id.back, R.id.white, R.id.black, R.id.blue, R.id.orange,
            R.id.wine, R.id.green, R.id.yellow, R.id.purple,
            R.id.design_wancheng })
    public void click(View view) {
        Intent intent = new Intent();
        // The "vibrate" preferences hold the color and every wallpaper key used on this screen.
        SharedPreferences sharedPreferences = getSharedPreferences("vibrate", MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        switch (view.getId()) {
        case R.id.back:
            openWallpaperDesign(intent);
            break;
        case R.id.white:
            selectColor(editor, whiteSwatch, "white");
            break;
        case R.id.black:
            selectColor(editor, blackSwatch, "black");
            break;
        case R.id.blue:
            selectColor(editor, blueSwatch, "blue");
            break;
        case R.id.orange:
            selectColor(editor, orangeSwatch, "orange");
            break;
        case R.id.wine:
            selectColor(editor, wineSwatch, "wine");
            break;
        case R.id.green:
            selectColor(editor, greenSwatch, "green");
            break;
        case R.id.yellow:
            selectColor(editor, yellowSwatch, "yellow");
            break;
        case R.id.purple:
            selectColor(editor, purpleSwatch, "purple");
            break;
        case R.id.design_wancheng:
            finishDesign(intent, sharedPreferences, editor);
            break;
        default:
            break;
        }
        // Runs for every id, including back and the no-op default case.
        editor.commit();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewUtils.inject(this);
        instance = this;
        addActivity(DesignActivity.this);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Built after ViewUtils.inject, because the swatch fields are still null before injection.
        swatches = new ImageView[] { whiteSwatch, blackSwatch, blueSwatch,
                orangeSwatch, wineSwatch, greenSwatch, yellowSwatch, purpleSwatch };
    }

    @Override
    protected void onDestroy() {
        // Undoes the addActivity registration made in onCreate.
        super.onDestroy();
        removeActivity(DesignActivity.this);
    }
}
