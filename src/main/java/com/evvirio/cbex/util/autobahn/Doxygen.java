/*
 * Declares an empty abstract class, visible only inside its package, with no members.
 */
package com.evvirio.cbex.util.autobahn;

abstract class Doxygen {
}
