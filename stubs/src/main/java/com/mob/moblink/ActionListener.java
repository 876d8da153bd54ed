// Stand-in for MobLink (com.mob.moblink): the listener of a deep-link request; no deep-link service is in this
// build, and the app calls none of its methods.
package com.mob.moblink;

public interface ActionListener<T> {
}
