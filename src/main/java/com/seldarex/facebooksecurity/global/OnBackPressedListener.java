/*
 * Back-navigation hook that receives an optional bundle of values to pass along.
 */
package com.seldarex.facebooksecurity.global;

import android.os.Bundle;

public interface OnBackPressedListener {

    public void doBack(Bundle bundle);

}
