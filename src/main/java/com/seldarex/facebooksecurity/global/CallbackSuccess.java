/*
 * Result callback that receives either a success payload of any type or an error message.
 */
package com.seldarex.facebooksecurity.global;

public interface CallbackSuccess {

    public void onSuccess(Object obj);

    public void onError(String error);
}
