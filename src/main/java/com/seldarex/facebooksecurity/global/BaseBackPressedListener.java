/*
 * Handles back navigation by popping the top fragment off a caller-owned stack and showing the
 * fragment beneath it in the container view. Before that, it runs the popped fragment's back
 * callback and merges any extra values into the revealed fragment's arguments. The transaction is
 * kept off the fragment manager's back stack, so the shared stack alone records navigation.
 */
package com.seldarex.facebooksecurity.global;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.seldarex.facebooksecurity.fragment.BaseFragment;
import com.talterix.security.R;

import java.util.Stack;

public class BaseBackPressedListener implements OnBackPressedListener {

    private FragmentManager fragmentManager;

    private Stack<BaseFragment> stackFragment;

    private View view;

    public BaseBackPressedListener(FragmentManager fragmentManager, Stack<BaseFragment> stackFragment, View view) {
        this.fragmentManager = fragmentManager;
        this.stackFragment = stackFragment;
        this.view = view;
    }

    @Override
    public void doBack(Bundle tempBundle) {
        try {
            // With one fragment or none left, nothing happens, so the root fragment is never
            // popped.
            if (stackFragment != null && stackFragment.size() > 1) {
                BaseFragment oldFragment = stackFragment.pop();
                if (oldFragment.getCallbackBack() != null)
                    oldFragment.getCallbackBack().onBackPressed();
                boolean isAnimMove = oldFragment.isAnimMove();

                Fragment fragment = stackFragment.peek();
                Bundle bundle = fragment.getArguments();
                // Extra values are merged into the revealed fragment's existing arguments and
                // replace any keys they share.
                if (tempBundle != null) bundle.putAll(tempBundle);

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The fade animation depends on the fragment being left, not on the one being
                // shown.
                if (isAnimMove) {
                    transaction.setCustomAnimations(R.anim.fragment_back_fade_in, R.anim.fragment_back_fade_out);
                }
                transaction.replace(view.getId(), fragment);
                transaction.disallowAddToBackStack();
                transaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
