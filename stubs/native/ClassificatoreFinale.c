/*
 * Stand-in (stubs/): plain replacement for libClassificatoreFinale, the trained classifier that
 * belbeVia.Classifier loads and that cannot be had. It is no classifier: it returns one
 * document.HWInk per 8-connected piece of ink (0 ink, 255 paper) of the matrix, ordered by the
 * piece's leftmost column, and labels a piece "puntini" when its larger side is under half the
 * core zone (between the two zone lines it receives), "corsivo" otherwise.
 * The Maven build compiles it with gcc into lib/libClassificatoreFinale.dll.
 */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jobject JNICALL Java_belbeVia_Classifier_getClassifier(JNIEnv *env, jclass cls,
		jobjectArray mat, jint rows, jint cols, jint topCenter, jint bottomCenter)
{
	int *img = malloc(sizeof(int) * rows * cols);
	int *label = calloc(rows * cols, sizeof(int));
	int *stack = malloc(sizeof(int) * rows * cols);
	for (int r = 0; r < rows; r++) {
		jintArray row = (jintArray) (*env)->GetObjectArrayElement(env, mat, r);
		(*env)->GetIntArrayRegion(env, row, 0, cols, img + r * cols);
		(*env)->DeleteLocalRef(env, row);
	}

	jclass listClass = (*env)->FindClass(env, "java/util/ArrayList");
	jobject list = (*env)->NewObject(env, listClass, (*env)->GetMethodID(env, listClass, "<init>", "()V"));
	jmethodID add = (*env)->GetMethodID(env, listClass, "add", "(Ljava/lang/Object;)Z");
	jclass inkClass = (*env)->FindClass(env, "document/HWInk");
	jmethodID inkInit = (*env)->GetMethodID(env, inkClass, "<init>", "([[I[DLjava/lang/String;)V");
	jclass rowClass = (*env)->FindClass(env, "[I");
	int core = bottomCenter - topCenter;
	int n = 0;

	for (int c0 = 0; c0 < cols; c0++)
		for (int r0 = 0; r0 < rows; r0++) {
			if (img[r0 * cols + c0] != 0 || label[r0 * cols + c0] != 0)
				continue;
			/* visita in profondita' del pezzo, 8-connessione */
			n++;
			int top = 0, xMin = c0, xMax = c0, yMin = r0, yMax = r0, nero = 0;
			stack[top++] = r0 * cols + c0;
			label[r0 * cols + c0] = n;
			while (top > 0) {
				int p = stack[--top], r = p / cols, c = p % cols;
				nero++;
				if (c < xMin) xMin = c;
				if (c > xMax) xMax = c;
				if (r < yMin) yMin = r;
				if (r > yMax) yMax = r;
				for (int dr = -1; dr <= 1; dr++)
					for (int dc = -1; dc <= 1; dc++) {
						int rr = r + dr, cc = c + dc;
						if (rr < 0 || rr >= rows || cc < 0 || cc >= cols)
							continue;
						if (img[rr * cols + cc] == 0 && label[rr * cols + cc] == 0) {
							label[rr * cols + cc] = n;
							stack[top++] = rr * cols + cc;
						}
					}
			}

			/* l'elemento: la matrice della word con il solo pezzo */
			jobjectArray element = (*env)->NewObjectArray(env, rows, rowClass, NULL);
			jint *riga = malloc(sizeof(jint) * cols);
			for (int r = 0; r < rows; r++) {
				for (int c = 0; c < cols; c++)
					riga[c] = label[r * cols + c] == n ? 0 : 255;
				jintArray row = (*env)->NewIntArray(env, cols);
				(*env)->SetIntArrayRegion(env, row, 0, cols, riga);
				(*env)->SetObjectArrayElement(env, element, r, row);
				(*env)->DeleteLocalRef(env, row);
			}
			free(riga);

			/* features come ComponentExtractor.getFeature da 0 a 7; 12-15 il box; 8-11 non calcolate */
			double w = xMax - xMin + 1, h = yMax - yMin + 1;
			jdouble f[16] = {0};
			f[0] = w * h / nero;
			f[1] = h / rows;
			f[2] = w / h;
			f[3] = w / rows;
			f[4] = w;
			f[5] = h;
			f[6] = nero;
			f[7] = w * h;
			f[12] = xMin;
			f[13] = xMax;
			f[14] = yMin;
			f[15] = yMax;
			jdoubleArray features = (*env)->NewDoubleArray(env, 16);
			(*env)->SetDoubleArrayRegion(env, features, 0, 16, f);

			double lato = w > h ? w : h;
			jstring classe = (*env)->NewStringUTF(env, 2 * lato < core ? "puntini" : "corsivo");
			jobject ink = (*env)->NewObject(env, inkClass, inkInit, element, features, classe);
			(*env)->CallBooleanMethod(env, list, add, ink);
			(*env)->DeleteLocalRef(env, ink);
			(*env)->DeleteLocalRef(env, element);
			(*env)->DeleteLocalRef(env, features);
			(*env)->DeleteLocalRef(env, classe);
		}

	free(img);
	free(label);
	free(stack);
	return list;
}
