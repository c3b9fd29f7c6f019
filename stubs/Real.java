// Stand-in for MIDlet Pascal 2.02's Real, the number type of the code it generates;
// a double does the work. Each operation changes this Real.
public class Real {

	private double value;

	public Real() {
	}

	public Real(int n) {
		value = n;
	}

	public Real(String s) {
		value = Double.parseDouble(s);
	}

	public Real(Real r) {
		value = r.value;
	}

	public void add(Real r) {
		value += r.value;
	}

	public void sub(Real r) {
		value -= r.value;
	}

	public void mul(Real r) {
		value *= r.value;
	}

	public void div(Real r) {
		value /= r.value;
	}

	public void sin() {
		value = Math.sin(value);
	}

	public void cos() {
		value = Math.cos(value);
	}

	// drops the fraction, toward zero
	public void trunc() {
		value = (long) value;
	}

	public int toInteger() {
		return (int) value;
	}

	public boolean greaterThan(Real r) {
		return value > r.value;
	}
}
