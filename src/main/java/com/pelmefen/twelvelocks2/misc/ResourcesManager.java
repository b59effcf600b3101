/*
 * Loads the app's text, bitmaps and raw streams through the Activity's resources, by numeric id or
 * by name. The constructor also builds the shared default bitmap font from one sprite sheet.
 * defaultFont and gameSounds are public so scenes can reach them directly.
 */
package com.pelmefen.twelvelocks2.misc;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.pelmefen.twelvelocks2.R;

import java.io.InputStream;

public class ResourcesManager {
    private Activity activity;

    public DrawFont defaultFont;
    public GameSounds gameSounds;

    public ResourcesManager(Activity activity, GameSounds gameSounds) {
        this.activity = activity;
        this.gameSounds = gameSounds;

        Sprite fontSprite = new Sprite(getImage(R.drawable.font_default), 10, 16, 1, 0);
        // fontCharsWidth holds one value per character here, in the same order: 153 of each. Adding
        // or moving a letter needs the matching entry.
        String fontLetters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz" +
                             "БГДЁЖЗИЙЛПУФЦЧШЭЮЯбвгдёжзнйлмтфцчшщэюя" +
                             "0123456789.,?!ЬЫЪьыъЩ:-'~©™&Ø¡¿àáèéìíîòóüùúñÀÁÈÉÌÍÎÒÓÙÚÜÑ*+$€£=";
        // One advance width per character of fontLetters, given in the same order.
        int[] fontCharsWidth = new int[] {
            45, 38, 41, 42, 39, 41, 45, 43, 26, 43, 42, 33, 49, 41, 46, 31, 46, 35, 43, 48, 38, 39, 55, 41, 39, 42, 37, 38,
            38, 40, 31, 35, 44, 35, 12, 21, 33, 29, 50, 34, 33, 34, 42, 32, 30, 34, 43, 32, 48, 34, 39, 35, 39, 41, 49, 38,
            53, 41, 45, 45, 43, 43, 42, 60, 53, 39, 59, 38, 52, 37, 25, 27, 26, 40, 31, 47, 24, 27, 40, 28, 47, 31, 46, 39,
            27, 40, 49, 28, 38, 24, 42, 28, 43, 41, 43, 45, 41, 43, 40, 43, 12, 14, 39, 13, 31, 46, 37, 25, 34, 31, 60, 12,
            32, 16, 34, 44, 44, 46, 52, 13, 40, 38, 38, 32, 32, 15, 15, 21, 34, 34, 44, 44, 44, 35, 46, 46, 40, 40, 27, 27,
            27, 48, 48, 39, 39, 39, 42, 53, 32, 39, 41, 35, 32 };
        int fontSpaceWidth = 32;
        int fontCharsDist = 1;
        // Paired by position with fontExtraMappingSource; both strings are 21 characters. None of these
        // characters appear in fontLetters, while their partners do.
        String fontExtraMapping = "АВЕКМНОРСТХаеикопрсух";
        String fontExtraMappingSource = "ABEKMHOPCTXaeukonpcyx";
        // The two mapping strings let DrawFont draw each listed letter with the glyph of its
        // partner in fontLetters.
        defaultFont = new DrawFont(fontSprite, fontLetters, fontSpaceWidth, fontCharsWidth, fontCharsDist, fontExtraMapping, fontExtraMappingSource);
    }

    public String getText(int resourceId) {
        // toString drops any styling spans carried by the resource text.
        return activity.getText(resourceId).toString();
    }

    public String getTextByCode(String resourceCode) {
        // getIdentifier returns 0 for an unknown name, and getText then fails with
        // Resources.NotFoundException.
        int resourceId = activity.getResources().getIdentifier(resourceCode, "string", activity.getPackageName());
        return getText(resourceId);
    }

    public Bitmap getImage(int resourceId) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // decodeResource scales from the density of the resource folder to 160 dpi, so bitmaps get
        // the same pixel size on every device.
        opts.inTargetDensity = DisplayMetrics.DENSITY_DEFAULT;
        return BitmapFactory.decodeResource(activity.getResources(), resourceId, opts);
    }

    public Bitmap getImageByCode(String resourceCode) {
        int resourceId = activity.getResources().getIdentifier(resourceCode, "drawable", activity.getPackageName());
        return getImage(resourceId);
    }

    public InputStream openInputStream(String resourceCode) {
        Resources res = activity.getResources();
        // A null type means resourceCode must carry its own type, such as "raw/name".
        int resourceId = res.getIdentifier(resourceCode, null, activity.getPackageName());
        // The caller owns the returned stream and must close it.
        return res.openRawResource(resourceId);
    }
}
