/*
 * Stand-in for android.media.FaceDetector's native detector, which is a no-op under Robolectric.
 * A Robolectric shadow, registered for every run by shadows= in robolectric.properties, that
 * really detects: it reads the photo that the bitmap was decoded from (LEGACY bitmaps hold no
 * true pixels), scaled to the bitmap's size, finds faces with OpenCV's Haar cascades from
 * Debian's opencv-data, and reports each face in which it finds a pair of eyes, with their
 * distance and mid point in the bitmap's pixels, as Android's detector does.
 */
package host;

import android.graphics.Bitmap;
import android.media.FaceDetector;

import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;
import org.opencv.core.Rect;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.opencv.objdetect.CascadeClassifier;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(FaceDetector.class)
public class FaceDetectorShadow {
	private static final String CASCADES = "/usr/share/opencv4/haarcascades/";
	/** The face's upper part is scaled to this width before the eyes are looked for. */
	private static final int EYE_SEARCH_WIDTH = 200;
	private static CascadeClassifier faceCascade, eyeCascade, glassesCascade;

	@RealObject
	private FaceDetector realDetector;
	private int maxFaces;

	@Implementation
	protected void __constructor__(int width, int height, int maxFaces) {
		this.maxFaces = maxFaces;
	}

	@Implementation
	protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) {
		loadCascades();
		String path = Shadows.shadowOf(bitmap).getCreatedFromPath();
		// A bitmap not decoded from a file yields no face here, whatever its pixels, while the
		// real detector reads the pixels.
		Mat gray = path == null ? new Mat() : Imgcodecs.imread(path, Imgcodecs.IMREAD_GRAYSCALE);
		if (gray.empty()) {
			return 0;
		}
		Imgproc.resize(gray, gray, new Size(bitmap.getWidth(), bitmap.getHeight()), 0, 0, Imgproc.INTER_AREA);
		Imgproc.equalizeHist(gray, gray);
		int minFace = (int) (Math.min(gray.cols(), gray.rows()) * 0.1);
		MatOfRect found = new MatOfRect();
		faceCascade.detectMultiScale(gray, found, 1.1, 5, 0, new Size(minFace, minFace), new Size());
		int count = 0;
		for (Rect box : found.toArray()) {
			// Stops at the shorter of maxFaces and faces.length; the real detector throws
			// IllegalArgumentException when faces is shorter than maxFaces.
			if (count == Math.min(maxFaces, faces.length)) {
				break;
			}
			FaceDetector.Face face = faceWithEyes(gray, box);
			if (face != null) {
				faces[count++] = face;
			}
		}
		return count;
	}

	/** The face in box, from the two eyes found in its upper part; null when no pair is found. */
	private FaceDetector.Face faceWithEyes(Mat gray, Rect box) {
		Mat upper = new Mat(gray, new Rect(box.x, box.y, box.width, (int) (box.height * 0.6)));
		double scale = (double) EYE_SEARCH_WIDTH / box.width;
		Mat scaled = new Mat();
		Imgproc.resize(upper, scaled, new Size(EYE_SEARCH_WIDTH, Math.round(upper.rows() * scale)));
		Rect[] eyes = pairOfEyes(scaled, eyeCascade);
		if (eyes == null) {
			eyes = pairOfEyes(scaled, glassesCascade);
		}
		if (eyes == null) {
			return null;
		}
		double x1 = eyes[0].x + eyes[0].width / 2.0, y1 = eyes[0].y + eyes[0].height / 2.0;
		double x2 = eyes[1].x + eyes[1].width / 2.0, y2 = eyes[1].y + eyes[1].height / 2.0;
		FaceDetector.Face face = ReflectionHelpers.callConstructor(FaceDetector.Face.class,
				ClassParameter.from(FaceDetector.class, realDetector));
		ReflectionHelpers.setField(face, "mEyesDist", (float) (Math.hypot(x2 - x1, y2 - y1) / scale));
		ReflectionHelpers.setField(face, "mMidPointX", (float) (box.x + (x1 + x2) / 2 / scale));
		ReflectionHelpers.setField(face, "mMidPointY", (float) (box.y + (y1 + y2) / 2 / scale));
		// A fixed value, where the real detector sets each face's own confidence.
		ReflectionHelpers.setField(face, "mConfidence", FaceDetector.Face.CONFIDENCE_THRESHOLD);
		return face;
	}

	/** The largest eye found on each half of the face, or null when a half has none. */
	private static Rect[] pairOfEyes(Mat face, CascadeClassifier cascade) {
		MatOfRect found = new MatOfRect();
		cascade.detectMultiScale(face, found, 1.1, 3, 0, new Size(20, 20), new Size());
		Rect left = null, right = null;
		for (Rect eye : found.toArray()) {
			if (eye.x + eye.width / 2 < face.cols() / 2) {
				if (left == null || eye.area() > left.area()) {
					left = eye;
				}
			} else if (right == null || eye.area() > right.area()) {
				right = eye;
			}
		}
		return left == null || right == null ? null : new Rect[] {left, right};
	}

	private static synchronized void loadCascades() {
		if (faceCascade == null) {
			nu.pattern.OpenCV.loadLocally();
			faceCascade = new CascadeClassifier(CASCADES + "haarcascade_frontalface_alt.xml");
			eyeCascade = new CascadeClassifier(CASCADES + "haarcascade_eye.xml");
			glassesCascade = new CascadeClassifier(CASCADES + "haarcascade_eye_tree_eyeglasses.xml");
		}
	}
}
