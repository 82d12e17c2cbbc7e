/*
 * ResultHandler implementation that declares no members of its own.
 */
package app.playservices;

final class NoOpCallbacks implements ResultHandler {
    NoOpCallbacks() {
    }
}
