package net.bravalin.tv.guide.indonesia.api.data.entities;

/**
 * Answer of ApiList.userLocation; no caller reads its fields.
 */
public class Location {
}
