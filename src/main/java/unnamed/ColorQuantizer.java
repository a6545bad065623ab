/*
 * Reduces raw 3-byte pixels to a 256-color palette by training a one-dimensional network of 256
 * neurons, then answers nearest-color queries against it. quantize calls learn, which samples
 * pixels at a prime stride and pulls the winning neuron and its neighbors toward each sample. It
 * then calls unbiasNetwork to scale neurons back to bytes and stamp each one's original number,
 * buildColorIndex to sort them by component 1 and fill bucketStart, and buildPalette to emit them
 * in original-number order. lookupIndex relies on that sorted state, so it is meaningful only
 * after quantize.
 */
package unnamed;

class ColorQuantizer {

   protected static final int neg_alpha_bias = 18;
   /**
    * Equals 262144, the largest radiusWeights entry (alpha 1024 times RADIUS_BIAS 256), so
    * alterNeighbors moves a neighbor by weight/262144 of its distance to the sample.
    */
   protected static final int ALPHA_DIVISOR = 1 << neg_alpha_bias;

   protected static final int netsize = 256; /* number of colours used */
   /* four primes near 500 - assume no image has a length so large */
   /* that it is divisible by all four primes */
   protected static final int prime1 = 499;
   protected static final int prime2 = 491;
   protected static final int prime3 = 487;
   protected static final int prime4 = 503;
   /**
    * 1509 bytes; shorter inputs are sampled pixel by pixel with sampleFactor forced to 1.
    */
   protected static final int minpicturebytes = (3*prime4);
   /* minimum size for input image */
   protected static final int MAX_NET_ENTRIES = netsize - 1;
   /**
    * Shifting by 4 turns a byte 0..255 into 0..4080 while learning, giving extra precision;
    * unbiasNetwork shifts back.
    */
   protected static final int no = 4; /* colour values are biased by this shift */
   protected static final int LEARN_CYCLES = 100;
   protected static final int BIAS_SHIFT = 16;
   protected static final int BIAS_UNIT = (1 << BIAS_SHIFT);
   protected static final int GAMMA_SHIFT = 10;
   protected static final int GAMMA = (1 << GAMMA_SHIFT);
   protected static final int beta_shift = 10;
   protected static final int BETA = (BIAS_UNIT >> beta_shift);
   protected static final int BIAS_DECREMENT = (BIAS_UNIT << (GAMMA_SHIFT - beta_shift));

   // Radius control
   protected static final int INIT_RADIUS = (netsize >> 3);
   protected static final int RADIUS_SHIFT = 6;
   protected static final int RADIUS_DIVISOR = 1 << RADIUS_SHIFT;
   /**
    * 32 neurons times 64 is 2048, letting the radius decay in small integer steps.
    */
   protected static final int INIT_BIASED_RADIUS = INIT_RADIUS * RADIUS_DIVISOR;
   protected static final int RADIUS_UNIT_DECAY = 30;

   // Rate of learning
   protected static final int alphabiasshift = 10;
   /**
    * adjustNeuron divides by this, so alpha 1024 moves the winner fully onto the sample.
    */
   protected static final int INIT_ALPHA = (1 << alphabiasshift); /* alpha starts at 1.0 */
   protected static final int RADIUS_BIAS_SHIFT = 8;
   protected static final int RADIUS_BIAS = (1 << RADIUS_BIAS_SHIFT);
   /**
    * Set by learn to 30 + (sampleFactor - 1) / 3, e.g. 33 for factor 10.
    */
   protected int alphaDecayFactor;

   protected int pixelLength;
   protected int sampleFactor;
   protected byte[] pixels;
   /**
    * Slot 3 holds the neuron's original number after unbiasNetwork and travels with its color
    * through the sort.
    */
   protected int[][] network; /* the network itself - [netsize][4] */
   protected int[] bias = new int[netsize];
   protected int[] frequency = new int[netsize]; /* bias and freq arrays for learning */
   protected int[] radiusWeights = new int[INIT_RADIUS];
   /**
    * For each green value 0..255, the sorted position where lookupIndex starts searching.
    */
   protected int[] bucketStart = new int[netsize];

   public ColorQuantizer(byte[] pixelData, int length, int factor) {
      this.pixels = pixelData;
      this.pixelLength = length;
      this.sampleFactor = factor;

      network = new int[netsize][];
      for (int i = 0; i < netsize; i++) {
         network[i] = new int[4];
         // Spreads neurons evenly along the gray diagonal: neuron i starts at i*16, covering
         // 0..4080, with frequency 65536/256 = 256 and zero bias.
         int v = (i << (no + 8)) / netsize;
         network[i][0] = network[i][1] = network[i][2] = v;
         frequency[i] = BIAS_UNIT / netsize;
         bias[i] = 0;
      }
   }

   public byte[] buildPalette() {
      byte[] actPal = new byte[3 * netsize];
      // Maps each original neuron number to its sorted position, so palette entry n is the color
      // lookupIndex reports as n.
      int[] index = new int[netsize];
      for (int i = 0; i < netsize; i++)
         index[network[i][3]] = i;
      int k = 0, colorComponent;
      for (int i = 0; i < netsize; i++) {
         int j = index[i];
         colorComponent = network[j][0];
         actPal[k++] = (byte) colorComponent;
         colorComponent = network[j][1];
         actPal[k++] = (byte) colorComponent;
         colorComponent = network[j][2];
         actPal[k++] = (byte) colorComponent;
      }
      return actPal;
   }

   public void buildColorIndex() {
      int k, smallpos, smallval;
      int[] nTmp;
      int i, startPos = 0;
      int previousColCode = 0;
      for (i = 0; i < netsize; i++) {
         nTmp = network[i];
         smallpos = i;
         smallval = nTmp[1]; /* determine smallest G component position/value*/
         for (k = i + 1; k < netsize; k++) {
            nTmp = network[k];
            if (nTmp[1] < smallval) {
               smallpos = k;
               smallval = nTmp[1];
            }
         }
         nTmp = network[smallpos];
         /* Swap position i to the smallest value */
         if (i != smallpos) {
            k = nTmp[0];
            nTmp[0] = network[i][0];
            network[i][0] = k;
            k = nTmp[1];
            nTmp[1] = network[i][1];
            network[i][1] = k;
            k = nTmp[2];
            nTmp[2] = network[i][2];
            network[i][2] = k;
            k = nTmp[3];
            nTmp[3] = network[i][3];
            network[i][3] = k;
         }
         // When green changes, the finished run gets its midpoint and skipped greens get the new
         // run's start; e.g. green 10 at positions 4..7 then green 13 at 8 gives bucketStart[10] =
         // 6 and bucketStart[11] = bucketStart[12] = 8.
         if (smallval != previousColCode) {
            bucketStart[previousColCode] = (startPos + i) >> 1;
            for (int j = previousColCode + 1; j < smallval; j++)
               bucketStart[j] = i;
            previousColCode = smallval;
            startPos = i;
         }
      }
      // Closes the last run against position 255; higher greens start there. Indexing by green
      // needs values 0..255, so this must follow unbiasNetwork.
      bucketStart[previousColCode] = (startPos + MAX_NET_ENTRIES) >> 1;
      for (int j = previousColCode + 1; j < 256; j++)
         bucketStart[j] = MAX_NET_ENTRIES; /* remaining G values map to the largest index */
   }

   public void learn() {
      int i, j;
      int rad, alpha, step, delta, samplePixels;
      if (pixelLength < minpicturebytes) {
         sampleFactor = 1;
      }
      alphaDecayFactor = 30 + ((sampleFactor - 1) / 3);
      byte[] pixelData = pixels;
      int lengthcount = pixelLength;
      int pixelIndex = 0;

      // E.g. 30000 bytes with factor 10 gives 1000 samples; delta 10 then decays alpha and radius
      // every 10 samples, about 100 times.
      samplePixels = pixelLength / (3 * sampleFactor);
      delta = samplePixels / 100;
      alpha = INIT_ALPHA;
      rad = INIT_RADIUS * RADIUS_DIVISOR;
      for (i = 0; i < INIT_RADIUS; i++)
         radiusWeights[i] = (INIT_RADIUS * INIT_RADIUS - i * i) * RADIUS_BIAS / (INIT_RADIUS * INIT_RADIUS) * INIT_ALPHA;
      // For 30000 bytes, 30000 % 499 is 60, so step is 1497; steps are multiples of 3 to stay on
      // pixel boundaries.
      if (pixelLength < minpicturebytes)
         step = 3;
      else if ((pixelLength % prime1) != 0)
         step = 3 * prime1;
      else if ((pixelLength % prime2) != 0)
         step = 3 * prime2;
      else if ((pixelLength % prime3) != 0)
         step = 3 * prime3;
      else
         step = 3 * prime4;
      int b, g, r;
      int biasRadius = rad >> 6;
      i = 0;
      while (i < samplePixels) {
         b = (pixelData[pixelIndex + 0] & 0xff) << no;
         g = (pixelData[pixelIndex + 1] & 0xff) << no;
         r = (pixelData[pixelIndex + 2] & 0xff) << no;
         j = findBestNeuron(b, g, r);
         adjustNeuron(alpha, j, b, g, r);
         if (biasRadius != 0)
            alterNeighbors(biasRadius, j, b, g, r); /* alter neighbors */

         pixelIndex += step;
         if (pixelIndex >= lengthcount)
            pixelIndex -= pixelLength;
         i++;
         // Under 100 samples delta is 0; forcing 1 avoids modulo by zero.
         if (delta == 0) delta = 1;
         if (i % delta == 0) {
            alpha -= alpha / alphaDecayFactor;
            // Each decay removes rad/30, e.g. 2048 becomes 1980, radius 30; a radius of 1 or less
            // stops neighbor updates.
            rad -= rad / RADIUS_UNIT_DECAY;
            biasRadius = rad >> RADIUS_SHIFT;
            if (biasRadius <= 1) biasRadius = 0;
            for (j = 0; j < biasRadius; j++)
               radiusWeights[j] = alpha * (((biasRadius * biasRadius - j * j) * RADIUS_BIAS) / (biasRadius * biasRadius));
         }
      }
   }

   public int lookupIndex(int r, int g, int b) {
      /*  Search for BGR values 0..255 (after net is unbiased) and return colour index */
      int[] nTmp;
      int bestD = 1000; /* biggest possible dist is 256*3 */
      int best = -1;
      // The search spreads up with i and down with j; each side stops once its green difference
      // alone reaches bestD, since the full sum cannot then be smaller. 1000 exceeds the largest
      // sum, 765.
      int i = bucketStart[g]; /* index on g */
      int j = i - 1; /* start at bucketStart[g] and search outwards on g */
      int dist, a;

      while (true) {
         if (i < netsize) {
            nTmp = network[i];
            dist = nTmp[1] - g; /* inx key */
            if (dist >= bestD) {
               i = netsize;
            } else {
               i++;
               if (dist < 0)
                  dist = -dist;
               a = nTmp[0] - r;
               if (a < 0)
                  a = -a;
               dist += a;
               if (dist < bestD) {
                  a = nTmp[2] - b;
                  if (a < 0)
                     a = -a;
                  dist += a;
                  if (dist < bestD) {
                     bestD = dist;
                     // Slot 3 is the original neuron number, the palette position buildPalette
                     // uses.
                     best = nTmp[3];
                  }
               }
            }
         }
         if (j >= 0) {
            nTmp = network[j];
            dist = g - nTmp[1]; /* inx key - reverse dif */
            if (dist >= bestD) {
               j = -1;
            } else {
               j--;
               if (dist < 0)
                  dist = -dist;
               a = nTmp[0] - r;
               if (a < 0)
                  a = -a;
               dist += a;
               if (dist < bestD) {
                  a = nTmp[2] - b;
                  if (a < 0)
                     a = -a;
                  dist += a;
                  if (dist < bestD) {
                     bestD = dist;
                     best = nTmp[3];
                  }
               }
            }
         }
         if (i >= netsize && j < 0) {
            break;
         }
      }
      return best;
   }

   public byte[] quantize() {
      // Cluster analysis
      learn();
      unbiasNetwork();

      buildColorIndex();
      return buildPalette();
   }

   /* Unbias network to give byte values 0..255 and record position i to prepare for sort */
   public void unbiasNetwork() {
      int i;
      for (i = 0; i < netsize; i++) {
         network[i][0] >>= no;
         network[i][1] >>= no;
         network[i][2] >>= no;
         network[i][3] = i; /* record colour no */
      }
   }

   /* Move the neighbours of neuron i within radius rad towards biased (b,g,r) */
   protected void alterNeighbors(int rad, int i, int b, int g, int r) {
      int j, k, lo, hi;
      int[] nTmp;
      int a, m;

      // Exclusive limits clamped to -1 and netsize keep j and k inside the array.
      lo = i - rad;
      if (lo < -1) lo = -1;
      hi = i + rad;
      if (hi > netsize) hi = netsize;

      j = i + 1;
      k = i - 1;
      m = 1;
      while ((j < hi) || (k > lo)) {
         // The m-th neighbor on each side gets radiusWeights[m]; 196608 moves it three quarters of
         // the way.
         a = radiusWeights[(m++)];
         if (j < hi) {
            nTmp = network[j++];
            try {
               nTmp[0] -= a * (nTmp[0] - b) / ColorQuantizer.ALPHA_DIVISOR;
               nTmp[1] -= a * (nTmp[1] - g) / ColorQuantizer.ALPHA_DIVISOR;
               nTmp[2] -= a * (nTmp[2] - r) / ColorQuantizer.ALPHA_DIVISOR;
            } catch (Exception e) {}
         }
         if (k > lo) {
            nTmp = network[k--];
            try {
               nTmp[0] -= a * (nTmp[0] - b) / ColorQuantizer.ALPHA_DIVISOR;
               nTmp[1] -= a * (nTmp[1] - g) / ColorQuantizer.ALPHA_DIVISOR;
               nTmp[2] -= a * (nTmp[2] - r) / ColorQuantizer.ALPHA_DIVISOR;
            } catch (Exception e) {}
         }
      }
   }

   /* Move neuron j to adapt to the factors b,g, and r */
   protected void adjustNeuron(int alpha, int j, int b, int g, int r) {
      int[] nTmp;
      nTmp = network[j];
      // E.g. 1000 toward 2000 with alpha 512 gives 1500.
      nTmp[0] -= (nTmp[0] - b) * alpha / INIT_ALPHA;
      nTmp[1] -= (nTmp[1] - g) * alpha / INIT_ALPHA;
      nTmp[2] -= (nTmp[2] - r) * alpha / INIT_ALPHA;
   }

   /*Learning:
      Search for biased BGR values: finds closest neuron (min dist) and
         updates frequency; finds best neuron (min dist-bias) and returns its
         position. For frequently chosen neurons, freq[i] is high and bias[i] is negative */
   protected int findBestNeuron(int b, int g, int r) {
      int dist, a, biasDist, betaFreq;
      int i, p, bestPos, bestBiasPos;
      int[] nTmp;
      bestPos = -1;
      bestBiasPos = -1;
      biasDist = Integer.MAX_VALUE;
      dist = Integer.MAX_VALUE;
      // Tracks the closest neuron by summed absolute difference and the closest after subtracting
      // bias >> 12, and decays every frequency by 1/1024 while raising bias by that amount << 10.
      for (i = 0; i < netsize; i++) {
         nTmp = network[i];
         a = nTmp[0] - b;
         if (a < 0) a = -a;
         p = nTmp[1] - g;
         if (p < 0) p = -p;
         a += p;
         p = nTmp[2] - r;
         if (p < 0) p = -p;
         a += p;
         if (a < dist) {
            dist = a;
            bestPos = i;
         }
         p = a - (this.bias[i] >> (BIAS_SHIFT - no));
         if (p < biasDist) {
            biasDist = p;
            bestBiasPos = i;
         }
         betaFreq = this.frequency[i] >> this.beta_shift;
         this.frequency[i] -= betaFreq;
         this.bias[i] += betaFreq << this.alphabiasshift;
      }
      // The plain winner gains frequency 64 and loses 65536 bias, adding 16 to its next biased
      // distance, so often-chosen neurons yield to less used ones; learn trains bestBiasPos.
      this.frequency[bestPos] += BETA;
      this.bias[bestPos] -= ColorQuantizer.BIAS_DECREMENT;
      return bestBiasPos;
   }

}
