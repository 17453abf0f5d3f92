package uk.melmetec.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import org.junit.Test;

/**
 * The car screen matches each GPS fix to the route (1 km north, then 1 km east, with steps at the turn and the
 * end): the distance to the turn, arrival at the end, and a fix beyond the search window counts as off the route.
 */
public class CarRouteProgressTest {
	private static final List<double[]> ROUTE = List.of(new double[] { 51.5, -0.12 }, new double[] { 51.509, -0.12 },
			new double[] { 51.509, -0.1056 });
	private static final List<Integer> STEPS = List.of(1, 2);

	@Test
	public void fixesAreMatchedAlongTheRoute() {
		CarRouteProgress.Progress half = CarRouteProgress.INSTANCE.match(ROUTE, STEPS, new double[] { 51.5045, -0.1201 }, 0, 4000);
		assertEquals(0, half.getStep());
		assertEquals(500, half.getTurn(), 5);
		assertTrue(half.getDeviation() < 10);
		assertFalse(half.getArrived());

		CarRouteProgress.Progress end = CarRouteProgress.INSTANCE.match(ROUTE, STEPS, new double[] { 51.509, -0.1057 }, half.getAlong(), 4000);
		assertEquals(1, end.getStep());
		assertTrue(end.getArrived());

		// From the start, only the first 300 m are searched: the end of the route lies far off every segment tried.
		assertTrue(CarRouteProgress.INSTANCE.match(ROUTE, STEPS, new double[] { 51.509, -0.1057 }, 0, 300).getDeviation() > 900);
	}
}
