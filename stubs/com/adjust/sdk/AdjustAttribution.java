// Stand-in for the Adjust SDK's attribution record (com.adjust.sdk.AdjustAttribution): the eight
// public String fields the install parsers read. A run fills them as Adjust's attribution
// callback would.
package com.adjust.sdk;

public class AdjustAttribution {
    public String trackerToken;
    public String trackerName;
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
    public String clickLabel;
    public String adid;
}
