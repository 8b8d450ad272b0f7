package jonas;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * The caller's entity in the tests' persistence unit "pu".
 */
@Entity
public class Note {
	@Id
	@GeneratedValue
	public Long id;
	public int number;
	public String text;

	public Note() {
	}

	public Note(int number, String text) {
		this.number = number;
		this.text = text;
	}
}
