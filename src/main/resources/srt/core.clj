(ns srt.core
  (:require [clojure.string :as str]))

(defn- shift
  "Moves one HH:MM:SS,mmm match by offset milliseconds, stopping at zero."
  [offset [_ h m s ms]]
  (let [t (max 0 (+ offset (parse-long ms)
                    (* 1000 (+ (* 3600 (parse-long h)) (* 60 (parse-long m)) (parse-long s)))))]
    (format "%02d:%02d:%02d,%03d"
            (quot t 3600000) (mod (quot t 60000) 60) (mod (quot t 1000) 60) (mod t 1000))))

(defn -main
  "srt FILE OFFSET-MS: prints the SubRip file FILE with every timestamp moved by OFFSET-MS."
  [& [file offset]]
  (if-let [ms (and file offset (parse-long offset))]
    (do (print (str/replace (slurp file) #"(\d\d):(\d\d):(\d\d),(\d\d\d)" #(shift ms %)))
        (flush))
    (binding [*out* *err*]
      (println "usage: srt FILE OFFSET-MS"))))
