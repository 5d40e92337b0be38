#!/bin/bash
# Build step run by Maven (exec-maven-plugin): unpacks the AARs that maven-dependency-plugin copied,
# puts their classes where javac and the tests see them (the test libraries' apart from the app's),
# and compiles the app's resources with theirs through Debian's aapt into R classes and target/resources.ap_.
set -e
cd "$(dirname "$0")"
res=() packages=()
for aar in target/aar/*.aar target/test-aar/*.aar; do
	dir=${aar%.aar}
	rm -rf "$dir"
	unzip -qo "$aar" -d "$dir"
	case $aar in target/test-aar/*) classes=target/test-classes ;; *) classes=target/classes ;; esac
	[ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $classes -x 'META-INF/*'
	if [ -d "$dir/res" ]; then
		res+=(-S "$dir/res")
		packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
	fi
done
mkdir -p target/generated-sources/r
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_ \
	--extra-packages "$extra"
