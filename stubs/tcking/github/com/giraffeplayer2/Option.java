// Stands in for the video player library's player option; the platform player takes none.
package tcking.github.com.giraffeplayer2;

public class Option {
    final int category;
    final String name;
    final long value;

    private Option(int category, String name, long value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }

    public static Option create(int category, String name, long value) {
        return new Option(category, name, value);
    }
}
