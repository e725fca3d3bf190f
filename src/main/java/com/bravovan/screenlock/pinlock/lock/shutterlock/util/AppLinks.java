/*
 * Static helpers that build implicit intents and start them from the given context; none returns a
 * result. The share and rate targets are built from the running package name, so they follow the
 * installed app's id rather than a fixed string.
 */
package com.bravovan.screenlock.pinlock.lock.shutterlock.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bravovan.screenlock.pinlock.lock.shutterlock.R;

/**
 * Intents that leave the app: sharing it, mailing feedback and its store pages.
 */
public class AppLinks {

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The package name becomes the id query value, so the shared link names this build's id.
        String link = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text, link));
        // Wrapping the intent in a chooser shows the app list every time instead of reusing a
        // default target.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_with)));
    }

    public static void sendFeedback(Context context, String email) {
        // ACTION_SENDTO with a mailto URI limits the handlers to mail apps, and the address comes
        // from the caller.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_subject));
        context.startActivity(intent);
    }

    public static void rateApp(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }

    public static void showMoreApps(Context context) {
        // The publisher name is a string resource, so the search term changes with that resource
        // and not with code.
        String publisher = context.getString(R.string.publisher_name);
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + publisher)));
    }
}
