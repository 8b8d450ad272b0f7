/*
 * Contract for items that report a numeric weight as a double.
 */
package jonas.tools.data.structures;

public interface WeigthedItem {
	double getWeight();
}
