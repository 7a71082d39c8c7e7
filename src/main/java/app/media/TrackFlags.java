/*
 * Holds a track index, its role flags and a forced flag as immutable values; the constructor takes
 * role flags before forced.
 */
package app.media;

public final class TrackFlags {
  public final int trackIndex;
  public final boolean forced;
  public final int roleFlags;

  public TrackFlags(int trackIndex, int roleFlags, boolean forced) {
    this.trackIndex = trackIndex;
    this.forced = forced;
    this.roleFlags = roleFlags;
  }
}
