/*
 * Splash screen. It shows the stored welcome image when ConfigInfoRunnable.getWelcomeImg returns
 * one and starts a ConfigInfoRunnable on the thread pool. It also plays a pulse on the logo and a
 * slow fade-in on the welcome image. After 1750 ms run opens MainActivity and finishes the splash.
 */
package com.solnovel.lightapp.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.runnables.ConfigInfoRunnable;
import com.solnovel.lightapp.util.AnimationFactory;
import com.solnovel.lightapp.util.ThreadPoolHelper;

public class SplashActivity extends Activity implements Runnable {

    private ImageView welcomeImage = null;
    private ImageView logoImage = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        logoImage = (ImageView) findViewById(R.id.product_logo);
        welcomeImage = (ImageView) findViewById(R.id.splash_img);
        Bitmap bitmap = ConfigInfoRunnable.getWelcomeImg(this);
        // Without a stored image the layout's own image stays.
        if (bitmap != null && welcomeImage != null) {
            welcomeImage.setImageBitmap(bitmap);
        }
        // fetch the config and the welcome image for the next start
        ThreadPoolHelper.execute(new ConfigInfoRunnable(this));
        Animation logoAnimation = AnimationFactory.getInstance().pulse();
        // setFillAfter keeps the last animation frame after the animation ends.
        logoAnimation.setFillAfter(true);
        logoImage.startAnimation(logoAnimation);
        Animation waterMarkAnimation = AnimationFactory.getInstance().fadeInSlow();
        waterMarkAnimation.setFillAfter(true);
        welcomeImage.startAnimation(waterMarkAnimation);
        // open the main screen once the splash animations have played
        welcomeImage.postDelayed(new Thread(this), 1750L);


    }

    /**
     * Posted through the view's handler, so it runs on the main thread; the Thread wrapper serves
     * only as a Runnable and is never started.
     */
    @Override
    public void run() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes the splash, so going back from MainActivity does not return here.
        finish();
    }


}
