/*
 * Empty interface that declares no methods to implement.
 */
package com.ld.sdk.account.api;

public interface AnimationCallBack {
}
