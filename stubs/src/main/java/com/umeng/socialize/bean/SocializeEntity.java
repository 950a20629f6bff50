// Stand-in for the Umeng social SDK's SocializeEntity: the entity the share and sign-in listeners
// receive. The app only receives it; it names the service it belongs to.
package com.umeng.socialize.bean;

public class SocializeEntity {
    private final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }

    public String getDescriptor() {
        return descriptor;
    }
}
