// Stand-in for the IronSource mediation SDK error ("no ads to show").
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
