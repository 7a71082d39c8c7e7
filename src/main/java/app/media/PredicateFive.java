/*
 * Declares a callback that tests five int arguments and returns a boolean.
 */
package app.media;

public interface PredicateFive {
  boolean test(int timestamp, int occlusionLevel, int segmentComplete, int leaf, int parent);
}
