/*
 * Stand-in for MobSDK (com.mob.OperationCallback): the answer to an SDK operation. The app passes
 * none, and the stand-in's operations have nothing to answer.
 */
package com.mob;

public abstract class OperationCallback<T> {
}
