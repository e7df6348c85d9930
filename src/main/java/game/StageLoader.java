/*
 * Loads /data/stage<N>.txt into the shared static entries array, which unloadStage sets to null. A
 * <SCRIPT> line followed by a count line allocates the array. Each later line is a spawn time
 * followed by four lines for kind, x, y and velocity. Lines starting with # and lines after <SKIN>
 * are ignored.
 */
package game;

import java.io.IOException;

import unnamed.LineReader;

public final class StageLoader {
	public static StageEntry[] entries = new StageEntry[0];

	public static void loadStage(int stage) {
		LineReader input = new LineReader(new StringBuffer().append(
				"/data/stage").append(stage).append(".txt").toString());
		int line = 0;
		int section = 0;
		int index = 0;

		try {
			while (input.peek() >= 0) {
				line = input.peek();

				String text = input.readLine();

				if (text.startsWith("#") && line == input.peek()) {
					input.skip(1);
				} else if (text.startsWith("<SCRIPT>")) {
					int count = Integer.parseInt(input.readLine());
					entries = new StageEntry[count];
					section = 1;
				} else if (text.startsWith("<SKIN>")) {
					section = 3;
				} else {
					switch (section) {
					case 1:
						if (index < entries.length) {
							byte type = Byte.parseByte(input.readLine());
							short x = Short.parseShort(input.readLine());
							short y = Short.parseShort(input.readLine());
							short speed = Short.parseShort(input.readLine());
							entries[index] = new StageEntry(Integer
									.parseInt(text), type, x, y, speed);
							index++;
						}
						break;
					}
				}

				if (line == input.peek()) {
					input.skip(1);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			System.out
					.println(new StringBuffer()
							.append("[readStageScript()]Read data Error at line ")
							.append(line).toString());
			e.printStackTrace();
		} finally {
			input.close();
		}
	}

	public static void unloadStage() {
		entries = null;
	}
}
