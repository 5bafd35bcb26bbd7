/*
 * Registers the shared ResultValue.value listener for "/result" on the EventSink given as the
 * target.
 */
package com.google.android.gms.internal.ads;

final class ResultHandler implements ResultListener {
   @Override
   public final void handle(Object target) {
      ((EventSink)target).addListener("/result", ResultValue.value);
   }
}
