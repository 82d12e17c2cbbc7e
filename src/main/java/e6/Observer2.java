/*
 * Interface adding no members to h6.Observer.
 */
package e6;

import h6.Observer;

public interface Observer2 extends Observer {
}
