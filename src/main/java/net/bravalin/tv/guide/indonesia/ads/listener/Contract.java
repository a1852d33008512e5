/*
 * Abstract base whose protected going_to hook does nothing unless a subclass overrides it.
 */
package net.bravalin.tv.guide.indonesia.ads.listener;

public abstract class Contract {

    protected void going_to(){

    };
}
