// Stand-in for the IronSource ad SDK's ad placement (see IronSource in this folder).
package com.ironsource.mediationsdk.model;

public class Placement {
}
