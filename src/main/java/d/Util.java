/*
 * Lets close rethrow the error it kept, checked or not, without wrapping it.
 */
package d;

/** Sneaky rethrow: throws the kept error as it is, unchecked, since T is inferred as RuntimeException. */
final class Util {
  @SuppressWarnings("unchecked")
  static <T extends Throwable> void sneakyRethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
