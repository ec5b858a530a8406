// Stand-in for the Taldelor messaging SDK's user: a user known by name.
package com.taldelor.api;

public class TaldelorUser {
    private String name;

    public String getName() {
        return name;
    }
}
