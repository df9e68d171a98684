/*
 * Single activity that shows every screen as a fragment in one frame, keeping its own stack of
 * BaseFragment instances instead of the FragmentManager back stack. The static isRunning flag is
 * set by SplashActivity before launch; if MainActivity is created without it, onCreate builds
 * nothing and onResume sends the user back to SplashActivity. Forward moves push onto the stack
 * and replace the frame, while back moves go through a BaseBackPressedListener that is rebuilt
 * over the same stack after each push. Forward moves, backFragment and listener-driven back
 * presses are throttled by timeChangeFragment against Constant.TIME_ANIM_SCREEN, so taps made
 * during an animation are ignored.
 */
package com.seldarex.facebooksecurity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.seldarex.facebooksecurity.fragment.BaseFragment;
import com.seldarex.facebooksecurity.fragment.MainFragment;
import com.seldarex.facebooksecurity.global.BaseBackPressedListener;
import com.seldarex.facebooksecurity.global.Constant;
import com.seldarex.facebooksecurity.global.OnBackPressedListener;
import com.talterix.security.R;

import java.util.Stack;

public class MainActivity extends BaseActivity{
    /**
     * Static and shared with SplashActivity; isShowing is true only between onResume and onPause.
     */
    public static boolean isRunning = false;
    public static boolean isShowing = false;
    private FrameLayout frameLayout;
    /**
     * The top is the fragment currently shown and the bottom is the MainFragment pushed by
     * setupLayout.
     */
    private Stack<BaseFragment> stackFragment;
    /**
     * Time of the last accepted transition; it starts at 0, so the first transition always passes
     * the throttle.
     */
    private long timeChangeFragment;
    /**
     * Stays null until the first forward move, and onBackPressed finishes the activity while it is
     * null.
     */
    private OnBackPressedListener onBackPressedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the flag no content view is set, and onResume then redirects to the splash
        // screen.
        if(isRunning){
            setContentView(R.layout.main_activity_layout);
            setupGCMWorks();
            setupLayout();
            setupValue();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(!isRunning){
            // The flags clear the task, so this unprepared instance is not left behind under the
            // splash screen.
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();
            isRunning = false;
            isShowing = false;
        }else{
            isShowing = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isShowing = false;
        // Reset only when the activity is really closing, not when it merely goes to the
        // background.
        if(isFinishing())
            isRunning = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to whichever fragment is on top of the stack.
        BaseFragment fragment = getFragmentCurrent();
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    private void setupLayout()
    {
        // The stack starts with MainFragment and an empty arguments bundle; it is not added to the
        // system back stack.
        frameLayout = findViewById(R.id.main_activity_frame);
        stackFragment = new Stack<>();

        MainFragment mainFragment = new MainFragment();
        Bundle bundle = new Bundle();
        mainFragment.setArguments(bundle);
        stackFragment.push(mainFragment);

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.main_activity_frame, mainFragment)
                .commit();
    }


    @Override
    public void onBackPressed() {
        // With only the root left, back is handed to MainFragment's own onBackPressed, and the
        // cast relies on the root always being a MainFragment.
        if(stackFragment.size() == 1) {
            ((MainFragment) stackFragment.peek()).onBackPressed();
        }else if(onBackPressedListener != null){
            BaseFragment fragment = getFragmentCurrent();
            // The current fragment can refuse back by returning false from isBackButton; accepted
            // backs pass a null bundle to the listener.
            if(fragment.isBackButton()) {
                if (System.currentTimeMillis() - timeChangeFragment > Constant.TIME_ANIM_SCREEN) {
                    timeChangeFragment = System.currentTimeMillis();
                    onBackPressedListener.doBack(null);
                }
            }
        }else{
            finish();
        }
    }

    private void setupValue()
    {

    }

    private void setupGCMWorks(){

    }

    public void nextFragment(BaseFragment fragmentNew) {
        // The timestamp is updated before the try, so an attempt that throws still blocks the next
        // one for TIME_ANIM_SCREEN; exceptions are dropped.
        if(System.currentTimeMillis() - timeChangeFragment > Constant.TIME_ANIM_SCREEN) {
            timeChangeFragment = System.currentTimeMillis();
            try {
                Bundle bundle = new Bundle();
                // A fresh empty Bundle replaces any arguments the caller had set on the fragment.
                fragmentNew.setArguments(bundle);

                stackFragment.push(fragmentNew);
                // The listener is rebuilt so it holds the stack with the new top.
                setOnBackPressedListener(frameLayout);

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                if(fragmentNew.isAnimMove())
                    fragmentTransaction.setCustomAnimations(R.anim.fragment_fade_in, R.anim.fragment_fade_out);
                fragmentTransaction.replace(frameLayout.getId(), fragmentNew);
                // Keeping the system back stack empty leaves stackFragment as the only navigation
                // history.
                fragmentTransaction.disallowAddToBackStack();
                fragmentTransaction.commit();
            } catch (Exception ex) {
            }
        }
    }

    public void nextFragment(BaseFragment fragmentNew, Bundle tempBundle){
        if(System.currentTimeMillis() - timeChangeFragment > Constant.TIME_ANIM_SCREEN) {
            timeChangeFragment = System.currentTimeMillis();
            try {
                Bundle bundle = new Bundle();
                // tempBundle is copied into a new bundle; a null one gives empty arguments.
                if(tempBundle != null)
                    bundle.putAll(tempBundle);
                fragmentNew.setArguments(bundle);

                stackFragment.push(fragmentNew);
                setOnBackPressedListener(frameLayout);

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                if(fragmentNew.isAnimMove())
                    fragmentTransaction.setCustomAnimations(R.anim.fragment_fade_in, R.anim.fragment_fade_out);
                fragmentTransaction.replace(frameLayout.getId(), fragmentNew);
                fragmentTransaction.disallowAddToBackStack();
                fragmentTransaction.commit();
            } catch (Exception ex) {
            }
        }
    }

    public void nextFragmentClearOnlyLast(BaseFragment fragmentNew,Bundle tempBundle){
        if(System.currentTimeMillis() - timeChangeFragment > Constant.TIME_ANIM_SCREEN) {
            timeChangeFragment = System.currentTimeMillis();
            try {
                Bundle bundle = new Bundle();
                if(tempBundle != null)
                    bundle.putAll(tempBundle);
                fragmentNew.setArguments(bundle);

                // The top is swapped rather than stacked: for [Main, A], calling with B gives
                // [Main, B], so A drops out of the history and the depth stays the same.
                stackFragment.pop();
                stackFragment.push(fragmentNew);
                setOnBackPressedListener(frameLayout);

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                if(fragmentNew.isAnimMove())
                    fragmentTransaction.setCustomAnimations(R.anim.fragment_fade_in, R.anim.fragment_fade_out);
                fragmentTransaction.replace(frameLayout.getId(), fragmentNew);
                fragmentTransaction.disallowAddToBackStack();
                fragmentTransaction.commit();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Does nothing until the first forward move creates the listener; otherwise the given bundle
     * goes to the listener under the same throttle.
     */
    public void backFragment(Bundle bundle){
        if(onBackPressedListener != null){
            if(System.currentTimeMillis() - timeChangeFragment > Constant.TIME_ANIM_SCREEN) {
                timeChangeFragment = System.currentTimeMillis();
                onBackPressedListener.doBack(bundle);
            }
        }
    }



    private void setOnBackPressedListener(View view) {
        onBackPressedListener = new BaseBackPressedListener(getSupportFragmentManager(), stackFragment, view);
    }


    /**
     * Returns the live stack, so changes made through it alter this activity's navigation.
     */
    public Stack<BaseFragment> getStackFragment() {
        return stackFragment;
    }

    public BaseFragment getFragmentCurrent() {
        // Returns null when the stack is empty.
        if(!stackFragment.isEmpty())
            return stackFragment.peek();
        return null;
    }

}
