package d;

/** Sneaky rethrow: throws the kept error as it is, unchecked, since T is inferred as RuntimeException. */
final class u {
  @SuppressWarnings("unchecked")
  static <T extends Throwable> void a(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
