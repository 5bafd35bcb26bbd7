package com.google.android.gms.internal.ads;

final class ResultHandler implements ResultListener {
   @Override
   public final void handle(Object target) {
      // Target must be an EventSink, or this cast throws ClassCastException.
      EventSink registry = (EventSink)target;
      registry.addListener("/result", ResultValue.value);
   }
}
