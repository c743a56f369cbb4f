/*
 * Priority constants whose ordinals follow declaration order, from DEFAULT 0 to HIGHEST 2.
 */
package app.core;

public enum Priority {
  DEFAULT,
  VERY_LOW,
  HIGHEST;

  Priority() {
  }
}
