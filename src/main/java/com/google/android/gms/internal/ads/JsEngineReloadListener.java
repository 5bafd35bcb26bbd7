/*
 * Handles an update request from the JS engine by starting a reload only when the engine state is
 * 0, then registering a freshly supplied listener under "/requestReload"; both steps run under the
 * engine's lock.
 */
package com.google.android.gms.internal.ads;

import java.util.Map;

final class JsEngineReloadListener implements UpdateListener {
   private final JsEngineState jsEngine;
   private final MessageSender messageSender;
   private final EventSink registry;
   private final ConfigProvider requestSupplier;

   JsEngineReloadListener(JsEngineState jsEngine, MessageSender messageSender, EventSink registry, ConfigProvider requestSupplier) {
      this.jsEngine = jsEngine;
      this.messageSender = messageSender;
      this.registry = registry;
      this.requestSupplier = requestSupplier;
   }

   @Override
   public final void onUpdateRequested(Object source, Map params) {
      JsEngineHost host = (JsEngineHost) source;
      synchronized (this.jsEngine.lock) {
         AdsLog.log("JS Engine is requesting an update");
         if (this.jsEngine.state == 0) {
            AdsLog.log("Starting reload.");
            // Setting state 2 before reload means a later request sees a nonzero state and starts
            // no second reload unless something resets it.
            this.jsEngine.state = 2;
            this.jsEngine.reload(this.messageSender);
         }

         this.registry.addListener("/requestReload", (UpdateListener)this.requestSupplier.get());
      }
   }
}
