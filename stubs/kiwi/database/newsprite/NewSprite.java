/*
 * Stand-in for the kiwi sprite library's NewSprite, which the repo lacks: a J2ME Sprite with named
 * frame sequences (animations). getNewSprite(NAME) reads /newsprite/NAME.txt from the class path,
 * whose first line gives the frame width and height and each further line one animation's frame
 * numbers, and cuts /newsprite/NAME.png into frames as Sprite does.
 */
package kiwi.database.newsprite;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class NewSprite extends Sprite {
	private final int[][] sequences;
	private int sequence;
	private int position;

	private NewSprite(Image image, int frameWidth, int frameHeight, int[][] sequences) {
		super(image, frameWidth, frameHeight);
		this.sequences = sequences;
	}

	/** A copy with its own position, animation and frame. */
	public NewSprite(NewSprite s) {
		super(s);
		sequences = s.sequences;
		sequence = s.sequence;
		position = s.position;
	}

	public static NewSprite getNewSprite(String name) {
		InputStream in = NewSprite.class.getResourceAsStream("/newsprite/" + name + ".txt");
		if (in == null) {
			throw new IllegalArgumentException("no sprite " + name);
		}
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			String[] size = r.readLine().trim().split("\\s+");
			List<int[]> sequences = new ArrayList<int[]>();
			for (String line = r.readLine(); line != null; line = r.readLine()) {
				if (line.trim().isEmpty()) {
					continue;
				}
				String[] frames = line.trim().split("\\s+");
				int[] seq = new int[frames.length];
				for (int i = 0; i < seq.length; i++) {
					seq[i] = Integer.parseInt(frames[i]);
				}
				sequences.add(seq);
			}
			return new NewSprite(Image.createImage("/newsprite/" + name + ".png"), Integer.parseInt(size[0]),
					Integer.parseInt(size[1]), sequences.toArray(new int[0][]));
		} catch (IOException e) {
			throw new IllegalArgumentException("can't read sprite " + name, e);
		}
	}

	/** Plays animation n from its first frame. */
	public void setFrameSequenceData(int n) {
		if (n < 0 || n >= sequences.length) {
			throw new IndexOutOfBoundsException("animation " + n);
		}
		sequence = n;
		position = 0;
	}

	public int getFrameSequenceData() {
		return sequence;
	}

	@Override
	public int getFrameCount() {
		return sequences[sequence].length;
	}

	@Override
	public int getFrame() {
		return position;
	}

	@Override
	public void setFrame(int frame) {
		if (frame < 0 || frame >= getFrameCount()) {
			throw new IndexOutOfBoundsException("frame " + frame);
		}
		position = frame;
	}

	@Override
	public void nextFrame() {
		position = (position + 1) % getFrameCount();
	}

	@Override
	protected int rawFrame() {
		return sequences[sequence][position];
	}
}
