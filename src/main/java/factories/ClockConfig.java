package factories;

/** Clock settings for the scheduler provider. */
public class ClockConfig {
}
