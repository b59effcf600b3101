// Stand-in for the IronSource ad SDK's error type (see IronSource in this folder). The stand-in never reports one.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
